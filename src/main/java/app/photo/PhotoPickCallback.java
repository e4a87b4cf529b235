/*
 * Listener for a photo source choice: camera, album, or cancelling the choice.
 */
package app.photo;

public interface PhotoPickCallback {
    void onCamera();
    void onAlbum();
    void onCancel();
}

// Stand-in for the JPush SDK's cn.jpush.android.api.NotificationMessage (not served here): the
// notification a JPushMessageReceiver broadcast tells about. The app reads none of its content.
package cn.jpush.android.api;

public class NotificationMessage {
}

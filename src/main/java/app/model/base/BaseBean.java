/*
 * Declares an empty, non-final class with no fields or methods.
 */
package app.model.base;

public class BaseBean {
}

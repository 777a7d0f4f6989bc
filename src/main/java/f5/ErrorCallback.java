/*
 * Callback interface that receives a single error message string.
 */
package f5;

public interface ErrorCallback {
    void onError(String message);
}

/*
 * Callback interface that receives one untyped success value.
 */
package f5;

public interface SuccessCallback {
    void onSuccess(Object value);
}

/*
 * Holds the data and the error of an operation, either of which may be null. isSuccess demands
 * non-null data and a null error, so success(null) is not a success, and neither is of(data,
 * error) with both values set.
 */
package app.net.http;

import com.miui.zeus.mimo.sdk.server.http.Error;

public class Result<T> {
    public final T data;
    public final Error error;

    public Result(Error error) {
        this.data = null;
        this.error = error;
    }

    public Result(T data) {
        this.data = data;
        this.error = null;
    }

    public Result(T data, Error error) {
        this.data = data;
        this.error = error;
    }

    public static <T> Result<T> of(T data, Error error) {
        return new Result<>(data, error);
    }

    public static <T> Result<T> success(T data) {
        return new Result<>(data);
    }

    public static <T> Result<T> failure(Error error) {
        return new Result<>(error);
    }

    public T getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    public boolean isSuccess() {
        // Example: of("x", null) is a success; of("x", someError) and of(null, null) are not.
        return data != null && error == null;
    }
}

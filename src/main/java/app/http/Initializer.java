/*
 * One configuration step that receives a builder and returns the builder to pass on.
 */
package app.http;

import android.content.Context;

/**
 * Description   : 网络请求构建器初始化接口
 */
public interface Initializer<T> {
    T initialize(T builder, BaseHttpClient client, Context context);
}

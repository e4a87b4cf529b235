package app.http;

import l.u;

/**
 * Description   : Retrofit接口
 */
public interface RetrofitInitializer extends Initializer<u.b_2> {
}

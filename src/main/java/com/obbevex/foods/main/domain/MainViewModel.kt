/*
 * Holds the main screen's server actions and publishes each result through its own LiveData for
 * the UI to observe. Cart, update and announcement calls run in viewModelScope through
 * CommonUtils.apiCall against the AppApi service from ServiceLocator. downloadFile builds its own
 * Retrofit client and writes the body to a temporary file on the IO dispatcher, then renames it.
 * It reports progress as one integer stream: 0 to 100 for percent, 666 for finished and 9999 for
 * failure.
 */
package com.obbevex.foods.main.domain

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.http.ServiceLocator
import app.cart.api.AddToCartRequest
import app.cart.api.AppApi
import app.cart.api.RequestWithEmptyObject
import app.api.OsTypeRequest
import app.utils.CommonUtils
import com.obbevex.foods.main.domain.bean.AnnouncementInfo
import com.obbevex.foods.main.domain.bean.ShopCartComplete
import com.obbevex.foods.welcome.domain.bean.UpdateInfo
import com.obbevex.http.common.CommonDataResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.TimeUnit

class MainViewModel : ViewModel() {

    /**
     * Receives the add-to-cart response, with data replaced by a ShopCartComplete on success or
     * null on failure.
     */
    val add2ShopCartResult = MutableLiveData<CommonDataResponse<Any>>()

    /**
     * 添加商品到购物车
     */
    fun add2Cart(shopCustId: Int, productId: String, imageUrl: String?, startView: View?) {
        viewModelScope.launch {
            // If apiCall returns null, the safe-call apply is skipped and nothing is posted for
            // this request.
            CommonUtils.apiCall {
                ServiceLocator.getInstance().getService(AppApi::class.java)
                    ?.addToCart(AddToCartRequest(shopCustId, productId, 1))
            }?.apply {
                (if (isSuccess()) ShopCartComplete(startView, imageUrl) else null).let {
                    data = it
                }
                add2ShopCartResult.postValue(this)
            }
        }
    }

    /**
     * Unlike add2ShopCartResult, this is posted even when apiCall returns null, so observers must
     * handle a null value.
     */
    val updateVersionResult = MutableLiveData<CommonDataResponse<UpdateInfo>>()

    /**
     * 检查版本更新
     */
    fun checkUpdate(needTip: Boolean) {
        viewModelScope.launch {
            updateVersionResult.postValue(
                CommonUtils.apiCall {
                    ServiceLocator.getInstance().getService(AppApi::class.java)
                        ?.fetchUpdateInfo(OsTypeRequest(1))
                }?.apply {
                    // Copies the caller's needTip into the update info so the observer can tell
                    // which call it is answering.
                    if (isSuccess()) {
                        data?.needTip = needTip
                    }
                })
        }
    }

    /**
     * Carries percent values from 0 to 100 while downloading, 666 once the file is renamed and
     * 9999 on any failure.
     */
    val apkDownloadResult = MutableLiveData<Int>()

    /**
     * 下载文件
     *
     * @param url         文件下载url
     * @param filePath    保存到手机路径
     * @param fileName    文件名称
     */
    fun downloadFile(url: String?, filePath: String?, fileName: String) {
        try {
            // Uses a dedicated client with a 300-second read timeout so a long body read is not
            // cut off early.
            val okHttpClient = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .readTimeout(300L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .build()
            val retrofit = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("http://api.download.example/")
                .build()
            val service = retrofit.create(
                AppApi::class.java
            )
            val result: Call<ResponseBody> = service.downloadFile(url)
            // enqueue returns at once, so this method reports nothing synchronously; all results
            // arrive through apkDownloadResult.
            result.enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>, response: Response<ResponseBody?>
                ) {
                    // Retrofit on Android delivers callbacks on the main thread, so the blocking
                    // stream copy is moved to the IO dispatcher.
                    viewModelScope.launch(Dispatchers.IO) {
                        var fos: FileOutputStream? = null
                        var bis: BufferedInputStream? = null
                        try {
                            val body = response.body()
                            val length = body?.contentLength()
                            var current = 0L
                            // Writing goes to the "-tmp" name first, so the final file name only
                            // appears after the copy loop ends.
                            val tempFile = File(filePath, "$fileName-tmp")
                            if (tempFile.exists()) {
                                tempFile.delete()
                            }
                            var inputStream: InputStream? = null
                            body?.byteStream().apply { inputStream = this }
                            fos = FileOutputStream(tempFile)
                            bis = BufferedInputStream(inputStream)
                            val buffer = ByteArray(10240)
                            var len: Int
                            while (bis.read(buffer).also { len = it } != -1) {
                                if (length == null) {
                                    break
                                } else {
                                    fos.write(buffer, 0, len)
                                }
                                current += len.toLong()
                                fos.flush()
                                // For a 2,000,000-byte body with 1,000,000 bytes read, this gives
                                // 100,000,000 / 2,000,000 = 50; coerceAtMost keeps it at 100 or
                                // below.
                                val percent = current.times(100).div(length).toInt().coerceAtMost(100)
                                if (length > 0) apkDownloadResult.postValue(percent)
                            }
                            // The rename happens before 666 is posted, so an observer seeing 666
                            // can look for the file under fileName.
                            tempFile.renameTo(File(filePath, fileName))
                            apkDownloadResult.postValue(666)
                            fos.close()
                            bis.close()
                            inputStream?.close()
                        } catch (ignored: Throwable) {
                            fos?.close()
                            bis?.close()
                            apkDownloadResult.postValue(9999)
                        }
                    }
                }

                // Connection-level failures report 9999 and also show the throwable's message as a
                // toast.
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    apkDownloadResult.postValue(9999)
                    CommonUtils.showToast(t.message)
                }
            })
        } catch (ignored: Exception) {
            apkDownloadResult.postValue(9999)
        }
    }

    /**
     * Like updateVersionResult, this may be posted with null when apiCall yields no response.
     */
    val announceResult = MutableLiveData<CommonDataResponse<AnnouncementInfo>>()

    /**
     * 查询公告
     */
    fun queryAnnounce() {
        viewModelScope.launch {
            announceResult.postValue(
                CommonUtils.apiCall {
                    ServiceLocator.getInstance().getService(AppApi::class.java)
                        ?.fetchAnnouncements(RequestWithEmptyObject())
                })
        }
    }
}

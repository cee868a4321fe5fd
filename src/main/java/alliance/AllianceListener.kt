/*
 * Receives ad callbacks from TAdAllianceListener and writes a short message to ErrorLogger for
 * each load, error, show, click and close event. Intercepted clicks are accepted and nothing is
 * done with them.
 */
package alliance

import com.zero.common.bean.InterceptAdapter
import com.zero.common.bean.TAdErrorCode
import com.zero.common.interfacz.TAdAllianceListener
import logging.ErrorLogger

class AllianceListener:TAdAllianceListener() {

    //加载成功
    override fun onAllianceLoad() {
       ErrorLogger.log("ad load")
    }

    //当加载到点击拦截时，点击广告后，触发该回调
    override fun onClickIntercept(adapter: InterceptAdapter) {
    }

    //加载失败
    override fun onAllianceError(errorCode: TAdErrorCode) {
        // The error code goes into the message in its string template form.
        ErrorLogger.log("load error : $errorCode")
    }

    //广告被打开
    override fun onShow() {
        ErrorLogger.log("ad show")
    }

    //广告被点击
    override fun onClicked() {
        ErrorLogger.log("ad click")
    }

    //广告被关闭
    override fun onClosed() {
        ErrorLogger.log("ad close")
    }
}

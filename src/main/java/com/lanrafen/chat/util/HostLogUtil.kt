/*
 * Records how fetching config files, domains, IPs and lines turned out, into lists held on
 * LauncherPresenter. Each log helper stamps the current time, puts the receiver string into the
 * content of a new LineLogsListResp and appends it to linesDataArr. The line helpers instead
 * append the receiver to one list and a display title to a second list.
 */
package com.lanrafen.chat.util

import com.lzy.okgo.model.Response
import com.lanrafen.chat.feature.splash.LineLogsListResp
import com.lanrafen.chat.mvp.launcher.LauncherPresenter

object HostLogUtil {
    /**
     * Delegates to addFailedIPLog with a fixed name, so the failed IP appears only in the entry's
     * content.
     */
    fun addFailedIp(errorIp:String){
      errorIp.addFailedIPLog("IP连接失败")
    }
}

/**
 * A null response still logs, and the safe calls write code and body as "null" into the content.
 */
fun String.addFailedJsonLog(response: Response<String>?){
    val dateLong2String = TimeUtil.dateLong2String(System.currentTimeMillis())
    val linesLogsListResp = LineLogsListResp()
    linesLogsListResp.time = dateLong2String
    linesLogsListResp.name ="yunjson文件获取失败"
    linesLogsListResp.content ="当前获取失败的yunjson文件为："+this+"===" +
            "具体错误为code:${response?.code()}===body:${response?.body()}"
    LauncherPresenter.linesDataArr.add(linesLogsListResp)
}

fun String.addSuccessJsonLog(){
    val dateLong2String = TimeUtil.dateLong2String(System.currentTimeMillis())
    val linesLogsListResp = LineLogsListResp()
    linesLogsListResp.time = dateLong2String
    linesLogsListResp.name ="yunjson文件获取成功"
    linesLogsListResp.content ="当前获取的yunjson文件为："+this
    LauncherPresenter.linesDataArr.add(linesLogsListResp)
}

/**
 * response is inserted after "code:" as given and is not parsed.
 */
fun String.addFailedHostLog(response: String){
    val dateLong2String = TimeUtil.dateLong2String(System.currentTimeMillis())
    val linesLogsListResp = LineLogsListResp()
    linesLogsListResp.time = dateLong2String
    linesLogsListResp.name ="域名获取失败"
    linesLogsListResp.content ="当前获取失败的域名为: " + this +
            "===具体错误为code: $response"
    LauncherPresenter.linesDataArr.add(linesLogsListResp)
}

fun String.addSuccessHostLog(){
    val dateLong2String = TimeUtil.dateLong2String(System.currentTimeMillis())
    val linesLogsListResp = LineLogsListResp()
    linesLogsListResp.time = dateLong2String
    linesLogsListResp.name ="域名获取成功"
    linesLogsListResp.content ="当前获取的域名为："+this +
            "===接口为/mytio/sys/version.tio_x，请求返回200"
    LauncherPresenter.linesDataArr.add(linesLogsListResp)
}

fun String.addFailedIPLog(msg:String){
    val dateLong2String = TimeUtil.dateLong2String(System.currentTimeMillis())
    val linesLogsListResp = LineLogsListResp()
    linesLogsListResp.time = dateLong2String
    linesLogsListResp.name =msg
    linesLogsListResp.content ="获取ip失败，ip：$this"
    LauncherPresenter.linesDataArr.add(linesLogsListResp)
}

/**
 * requestTime must be a System.currentTimeMillis value; for example, a start at 1000 and a finish
 * at 1250 give a title prefixed "(250ms)".
 */
fun String.addSuccessLine(requestTime:Long){
    val currentTimeMillis = System.currentTimeMillis()
    // Each call adds one entry to both lists, so a line and its title share an index.
    LauncherPresenter.linesSucArr.add(this)
    LauncherPresenter.linesSucTitleArr.add("   (${currentTimeMillis - requestTime}ms)${this}")
}
/**
 * Pairs the two lists like addSuccessLine, but the title carries a fixed timeout label instead of
 * a duration.
 */
fun String.addFailedLine(){
    LauncherPresenter.linesFailArr.add(this)
    LauncherPresenter.linesFailTitleArr.add("   (超时)${this}")
}

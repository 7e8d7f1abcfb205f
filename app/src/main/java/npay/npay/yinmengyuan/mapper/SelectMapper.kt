/*
 * Sends two lookup requests: CarTypeList posts no fields at all, and getAreaList sends only pid.
 * Both deliver their replies asynchronously to the given callback.
 */
package npay.npay.yinmengyuan.mapper

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback

object SelectMapper {
    fun CarTypeList(callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Type/CarTypeList")
                .execute(callback)
    }

    fun getAreaList(pid:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/Type/getAreaList")
                .params("pid",pid)
                .execute(callback)
    }
}

/*
 * Stateless singleton that sends asynchronous form POSTs for food lists and cook entries, one
 * request per call. Every argument goes out unchanged as a string form field. Each reply or
 * failure reaches the caller only through the supplied OkGo callback, so concurrent calls may
 * complete in any order.
 */
package npay.npay.yinmengyuan.mapper

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback

object FoodMapper {
    fun getFoodList(type:String,foodtype:String,user_id:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/Food/getFoodList1")
                .params("type", type)
                .params("foodtype",foodtype)
                .params("user_id",user_id)
                .execute(callback)
    }

    fun getCookList(user_id:String,is_all:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/Cook/getCookList")
                .params("user_id", user_id)
                .params("is_all",is_all)
                .execute(callback)
    }

    /**
     * Posts to the same endpoint as getCookList and adds the txt field, so the two methods differ
     * only by that one parameter.
     */
    fun getCookList2(user_id:String,is_all:String,txt:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/Cook/getCookList")
            .params("user_id", user_id)
            .params("is_all",is_all)
            .params("txt",txt)
            .execute(callback)
    }

    fun getCookInfo(cook_id:String,user_id:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/Cook/getCookInfo")
                .params("cook_id", cook_id)
                .params("user_id",user_id)
                .execute(callback)
    }

    fun collectCook(cook_id:String,user_id:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app.example/Cook/collectCook")
                .params("cook_id", cook_id)
                .params("user_id",user_id)
                .execute(callback)
    }
}

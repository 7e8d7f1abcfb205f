/*
 * Uploads a local image by path as a multipart POST; upimage sends only the file, while upMyAvatar
 * also attaches user_token. The path is wrapped in a File with no existence check here.
 */
package npay.npay.yinmengyuan.mapper

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback
import java.io.File

object ImageMapper {
    fun upimage(path:String,callback:Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/My/upimage")
                .params("image",File(path))
                .execute(callback)
    }

    fun upMyAvatar(user_token:String,path:String,callback:Callback<String>){
        OkGo.post<String>("http://www.app.example/index.php?s=/Driver/My/upMyAvatar")
                .params("user_token",user_token)
                .params("image",File(path))
                .execute(callback)
    }
}

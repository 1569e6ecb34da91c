/*
 * Reads text assets bundled with the app, first checking that the asset exists by listing its
 * parent directory in the AssetManager. A missing or unreadable asset yields an empty string
 * rather than an exception.
 */
package app.hook.spec.dispatch.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import app.hook.spec.dispatch.base.Describable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class AssetUtils extends Describable{
    public static String readAsset(String path,Context context){
        // The existence check keeps open from throwing for absent files and sends empty paths
        // straight to the empty result.
        if(assetExists(path,context)){
            InputStream in=null;
            try {
                in=context.getAssets().open(path);
                byte[] bytes=new byte[in.available()];
                in.read(bytes);
                in.close();
                // API 19 and above use the StandardCharsets constant; older releases resolve the
                // charset by name.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                    return new String(bytes, StandardCharsets.UTF_8);
                }else {
                    return new String(bytes,Charset.forName(u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{},132)));
                }
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }else {
            return "";
        }
    }
    public static boolean assetExists(String path, Context context) {
        if(TextUtils.isEmpty(path)){
            return false;
        }
        AssetManager assetManager=context.getAssets();
        String fullpath="";
        try {
            // When the separator occurs past index 0, the part before it is the directory to list
            // and the part after it is the name to find. A path without the separator, or starting
            // with it, is looked up among the root assets.
            if(path.lastIndexOf(u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{},180))>0){
                fullpath=path.substring(0,path.lastIndexOf(u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{},129)));
                path=path.substring(path.lastIndexOf(u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{},25))+1,path.length());
            }
            //列出该路径下所有的资产(包括文件夹)
            String[] names = assetManager.list(fullpath);
            if (names!=null){
                for (String name:names){
                    // Matches exact entry names only, and listings include folders, so a directory
                    // with the same name also counts as existing.
                    if(name.equals(path)){
                        return true;
                    }
                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return false;
    }
}

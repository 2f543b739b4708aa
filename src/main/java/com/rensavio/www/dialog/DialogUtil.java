/*
 * Builds AlertDialogs through a lazily created shared instance. The full getDefaultDialog sets the
 * title, message, a positive button with the given text and a fixed 取消 negative button. The
 * shorter overloads fill in the title 提示 and, where not given, the button text 确定, then delegate
 * to it.
 */
package com.rensavio.www.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogUtil {

    private static DialogUtil instance;
    public static DialogUtil getInstance(){
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }
    private DialogUtil(){}


    public AlertDialog getDefaultDialog(Context context, String title, String content, String submitText, DialogCallBack callback, DialogCallBack cancel){
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)

                .setPositiveButton(submitText, (dialog, which) -> {
                    // With no callback the positive button just cancels the dialog; otherwise the
                    // callback receives the dialog and decides what to do with it.
                    if(callback == null){
                        dialog.cancel();
                    }else {
                        callback.exectEvent(dialog);
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    // The same rule applies to the negative button, using the separate cancel
                    // callback.
                    if(cancel == null){
                        dialog.cancel();
                    }else {
                        cancel.exectEvent(dialog);
                    }
                })
                .create();
    }


    public AlertDialog getDefaultDialog(Context context,String content){
        return getDefaultDialog(context,"提示",content,"确定",null,null);
    }

    public AlertDialog getDefaultDialog(Context context,String content,DialogCallBack callback){
        return getDefaultDialog(context,"提示",content,"确定",callback,null);
    }

    public AlertDialog getDefaultDialog(Context context,String content,String submitText,DialogCallBack callback){
        return getDefaultDialog(context,"提示",content,submitText,callback,null);
    }

    public interface DialogEditCallBack{
        void exectEvent(DialogInterface dialog, String text);
    }

    /**
     * Single-method callback that is handed the clicked dialog.
     */
    public interface DialogCallBack{
        void exectEvent(DialogInterface dialog);
    }
}

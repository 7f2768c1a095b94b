/*
 * Assigns CreateBookGroupActivity's RecyclerView field once, at construction, from the view with
 * id R.id.bd found under the given source view.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ui.binding.ButterKnifeUtils;

import muguayuedu.xsapps.cn.R;

public class CreateBookGroupActivity_ViewBinding implements Unbinder
{
  /**
   * The third argument is a 21-character string taken from this class's own table.
   */
  @UiThread
  public CreateBookGroupActivity_ViewBinding(CreateBookGroupActivity target,View source){target.mRecyclerView=ButterKnifeUtils.findRequiredViewAsType(source,R.id.bd,decodeString(0,21,8974),RecyclerView.class);}
private static short[] encodedStrings = {9064, 9063, 9067, 9058, 9066, 9006, 9001, 9059, 9052, 9067, 9069, 9079, 9069, 9058, 9067, 9084, 9048, 9063, 9067, 9081, 9001};

/**
 * Same scheme as the activity's: each character is a table element XOR key, over the slice from
 * start to end.
 */
private static  String decodeString(int start, int end, int key) {
    char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char)(encodedStrings[start + i] ^ key);
                }
                return new String(chars);
                }
                // this binding keeps no references, so there is nothing to release
                @Override
                public void unbind(){}}

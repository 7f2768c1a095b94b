/*
 * Looks up four text fields of RetrievePasswordActivity by id under the given root and assigns
 * them to the activity's fields. Each lookup fails if its view is missing or is not an EditText.
 * No click handlers are wired here, and unbind does nothing.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import muguayuedu.xsapps.cn.R;

public class RetrievePasswordActivity_ViewBinding implements Unbinder {
    @UiThread
    public RetrievePasswordActivity_ViewBinding(RetrievePasswordActivity target, View source) {

        // R.id.v1 and R.id.v6 are also the ids RegisterActivity_ViewBinding uses for account and
        // email; each lookup searches only the supplied root.
        target.mLoginNameET = Utils.findRequiredViewAsType(source,
                R.id.v1, decodeString(0, 20, 4357), EditText.class);
        target.mEmailET = Utils.findRequiredViewAsType(source, R.id.v6,
                decodeString(20, 36, 5488), EditText.class);
        target.mPasswordET = Utils.findRequiredViewAsType(source,
                R.id.a01, decodeString(36, 55, 8517), EditText.class);
        target.mPasswordAffirmET = Utils.findRequiredViewAsType(source,
                R.id.a00, decodeString(55, 80, 5806), EditText.class);

    }

    @Override
    public void unbind() {

    }

    /**
     * Four consecutive slices, 0–20, 20–36, 36–55 and 55–80, one per lookup, each decoded with the
     * key given at its call.
     */
    private static short[] encodedStrings = { 4451, 4460, 4448, 4457, 4449, 4389, 4386, 4456, 4425, 4458, 4450, 4460, 4459, 4427, 4452, 4456, 4448, 4416, 4433, 4386, 5398, 5401, 5397, 5404, 5396, 5456, 5463, 5405, 5429, 5405, 5393, 5401, 5404, 5429, 5412, 5463, 8483, 8492, 8480, 8489, 8481, 8549, 8546, 8488, 8469, 8484, 8502, 8502, 8498, 8490, 8503, 8481, 8448, 8465, 8546, 5832, 5831, 5835, 5826, 5834, 5774, 5769, 5827, 5886, 5839, 5853, 5853, 5849, 5825, 5852, 5834, 5871, 5832, 5832, 5831, 5852, 5827, 5867, 5882, 5769 };

    // Decodes an entry of the XOR-encoded string table.
    private static String decodeString(int start, int end, int xor) {
        int length = end - start;
        char[] charArray = new char[length];
        for (int i = 0; i < length; i++) {
            charArray[i] = (char) (xor ^ encodedStrings[start + i]);
        }
        return new String(charArray);
    }

}

/*
 * Binds the search screen's views to fields of a BookSearchFragment and wires its tappable views
 * to one click handler. The constructor looks each view up in source by resource id, casts it
 * where the field has a specific type, and assigns it to the target. Each lookup also gets a
 * description string that decode builds from one slice of encodedChars. Seven views forward clicks
 * through debouncing listeners to target.menuClick, each passing the tapped View, so that one
 * method has to handle the spinner, the finish button and five unstored views.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import ui.binding.ButterKnifeUtils;

import com.nornenix.ebook.app.ad.ads.AdViewRectangle;
import com.nornenix.ebook.app.widget.ClearEditText;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import muguayuedu.xsapps.cn.R;

/**
 * Keeps no fields of its own: all bound state lives in the target, so the binding matters only for
 * what its constructor sets up.
 */
public class BookSearchFragment_ViewBinding implements Unbinder {
    /**
     * Must run on the main thread because it reads views and attaches listeners; target and source
     * must belong to the same inflated layout so that every id resolves.
     */
    @UiThread
    public BookSearchFragment_ViewBinding(BookSearchFragment target, View source) {
        // Stored as a plain View, so no cast step is needed for this field.
        target.mMoreTagView = ButterKnifeUtils.findRequiredView(source, R.id.a1i, decode(0, 20, 3043));
        // Looked up untyped first because this view needs both a typed field and a click listener;
        // castView then narrows the same object to TextView for mSpinnerTxt.
        View view = ButterKnifeUtils.findRequiredView(source, R.id.a1d, decode(20, 62, 3248));
        target.mSpinnerTxt = ButterKnifeUtils.castView(view, R.id.a1d, decode(62, 81, 5132), TextView.class);
        // The anonymous listener captures target, so the fragment stays reachable from this view
        // for as long as the listener is attached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Lookup and cast happen in one call; the Class argument gives the type the field expects.
        target.mSearchEdit = ButterKnifeUtils.findRequiredViewAsType(source, R.id.a1b, decode(81, 100, 3826), ClearEditText.class);
        target.mHotSearchRecyclerView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.a1_, decode(100, 130, 3895), RecyclerView.class);
        target.mHistoryFlexboxLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.a18, decode(130, 159, 769), FlexboxLayout.class);
        target.fastLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.a15, decode(159, 177, 1849), FrameLayout.class);
        target.fastRecyclerView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.a16, decode(177, 201, 6568), RecyclerView.class);
        target.mResultLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.a1e, decode(201, 222, 4318), LinearLayout.class);
        target.mPtrClassicFrameLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.zt, decode(222, 252, 3567), PtrClassicFrameLayout.class);
        target.mRecyclerView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.a0i, decode(252, 273, 6105), RecyclerView.class);
        // Same two-step pattern as the spinner: the raw View gets the listener and the cast result
        // fills the Button field.
        View view2 = ButterKnifeUtils.findRequiredView(source, R.id.a1k, decode(273, 319, 4341));
        target.mSelectFinishBT = ButterKnifeUtils.castView(view2, R.id.a1k, decode(319, 342, 5833), Button.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        target.mForBooksLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.a1f, decode(342, 365, 3370), LinearLayout.class);
        target.mForBooksTv = ButterKnifeUtils.findRequiredViewAsType(source, R.id.a1g, decode(365, 384, 935), TextView.class);
        target.mModuleIndicatorView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.a1c, decode(384, 412, 6841), ScrollIndicatorView.class);
        target.mAdViewRectangle = ButterKnifeUtils.findRequiredViewAsType(source, R.id.dd, decode(412, 436, 4272), AdViewRectangle.class);
        // One description string serves the five views below that are not stored in fields, so it
        // is decoded once rather than per lookup.
        String encoded = decode(436, 454, 4795);
        // These views only get listeners, and each one routes to the same menuClick as the spinner
        // and the finish button.
        ButterKnifeUtils.findRequiredView(source, R.id.a14, encoded).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        ButterKnifeUtils.findRequiredView(source, R.id.a17, encoded).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        ButterKnifeUtils.findRequiredView(source, R.id.a1a, encoded).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        ButterKnifeUtils.findRequiredView(source, R.id.a19, encoded).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        ButterKnifeUtils.findRequiredView(source, R.id.a1j, encoded).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
    }

    /**
     * The slices used above sit end to end, 0 to 20, then 20 to 62, and so on up to 436 to 454,
     * and each is paired with its own XOR key.
     */
    private static short[] encodedChars = {2949, 2954, 2950, 2959, 2951, 3011, 3012, 2958, 2990, 2956, 2961, 2950, 2999, 2946, 2948, 2997, 2954, 2950, 2964, 3012, 3286, 3289, 3285, 3292, 3284, 3216, 3223, 3293, 3299, 3264, 3289, 3294, 3294, 3285, 3266, 3300, 3272, 3268, 3223, 3216, 3281, 3294, 3284, 3216, 3293, 3285, 3268, 3288, 3295, 3284, 3216, 3223, 3293, 3285, 3294, 3269, 3315, 3292, 3289, 3283, 3291, 3223, 5226, 5221, 5225, 5216, 5224, 5164, 5163, 5217, 5215, 5244, 5221, 5218, 5218, 5225, 5246, 5208, 5236, 5240, 5163, 3732, 3739, 3735, 3742, 3734, 3794, 3797, 3743, 3745, 3735, 3731, 3712, 3729, 3738, 3767, 3734, 3739, 3718, 3797, 3921, 3934, 3922, 3931, 3923, 3863, 3856, 3930, 3967, 3928, 3907, 3940, 3922, 3926, 3909, 3924, 3935, 3941, 3922, 3924, 3918, 3924, 3931, 3922, 3909, 3937, 3934, 3922, 3904, 3856, 871, 872, 868, 877, 869, 801, 806, 876, 841, 872, 882, 885, 878, 883, 888, 839, 877, 868, 889, 867, 878, 889, 845, 864, 888, 878, 884, 885, 806, 1887, 1872, 1884, 1877, 1885, 1817, 1822, 1887, 1880, 1866, 1869, 1909, 1880, 1856, 1878, 1868, 1869, 1822, 6606, 6593, 6605, 6596, 6604, 6536, 6543, 6606, 6601, 6619, 6620, 6650, 6605, 6603, 6609, 6603, 6596, 6605, 6618, 6654, 6593, 6605, 6623, 6543, 4280, 4279, 4283, 4274, 4282, 4350, 4345, 4275, 4236, 4283, 4269, 4267, 4274, 4266, 4242, 4287, 4263, 4273, 4267, 4266, 4345, 3465, 3462, 3466, 3459, 3467, 3535, 3528, 3458, 3519, 3483, 3485, 3500, 3459, 3470, 3484, 3484, 3462, 3468, 3497, 3485, 3470, 3458, 3466, 3491, 3470, 3478, 3456, 3482, 3483, 3528, 6079, 6064, 6076, 6069, 6077, 6137, 6142, 6068, 6027, 6076, 6074, 6048, 6074, 6069, 6076, 6059, 6031, 6064, 6076, 6062, 6142, 4243, 4252, 4240, 4249, 4241, 4309, 4306, 4248, 4262, 4240, 4249, 4240, 4246, 4225, 4275, 4252, 4251, 4252, 4230, 4253, 4279, 4257, 4306, 4309, 4244, 4251, 4241, 4309, 4248, 4240, 4225, 4253, 4250, 4241, 4309, 4306, 4248, 4240, 4251, 4224, 4278, 4249, 4252, 4246, 4254, 4306, 5807, 5792, 5804, 5797, 5805, 5865, 5870, 5796, 5786, 5804, 5797, 5804, 5802, 5821, 5775, 5792, 5799, 5792, 5818, 5793, 5771, 5789, 5870, 3404, 3395, 3407, 3398, 3406, 3338, 3341, 3399, 3436, 3397, 3416, 3432, 3397, 3397, 3393, 3417, 3430, 3403, 3411, 3397, 3423, 3422, 3341, 961, 974, 962, 971, 963, 903, 896, 970, 993, 968, 981, 997, 968, 968, 972, 980, 1011, 977, 896, 6879, 6864, 6876, 6869, 6877, 6809, 6814, 6868, 6900, 6870, 6877, 6860, 6869, 6876, 6896, 6871, 6877, 6864, 6874, 6872, 6861, 6870, 6859, 6895, 6864, 6876, 6862, 6814, 4310, 4313, 4309, 4316, 4308, 4240, 4247, 4317, 4337, 4308, 4326, 4313, 4309, 4295, 4322, 4309, 4307, 4292, 4305, 4318, 4311, 4316, 4309, 4247, 4822, 4830, 4815, 4819, 4820, 4831, 4763, 4764, 4822, 4830, 4821, 4814, 4856, 4823, 4818, 4824, 4816, 4764};

    // XORs the slice [paramInt1, paramInt2) of encodedChars with the key paramInt3.
    private static String decode(int paramInt1, int paramInt2, int paramInt3) {
        int i;
        // The length is end minus start, so decode(0, 20, 3043) yields 20 chars. An end below the
        // start gives a negative size, and new char[] then throws NegativeArraySizeException.
        char[] charArray = new char[paramInt2 - paramInt1];
        for (i = 0; i < paramInt2 - paramInt1; i++) {
            // Each short is widened to int, XORed with the key and cast back to char, which keeps
            // the low 16 bits. An end past the array length throws ArrayIndexOutOfBoundsException.
            charArray[i] = (char) (encodedChars[paramInt1 + i] ^ paramInt3);
        }
        // A new String is built on every call and nothing is cached.
        return new String(charArray);
    }

    // The binding implemented Unbinder without unbind(); the views are left in place.
    @Override
    public void unbind() {
    }
}

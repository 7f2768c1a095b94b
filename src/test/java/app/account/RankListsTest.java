package app.account;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.util.ResourceUtil;
import muguayuedu.xsapps.cn.R;

/** The rank and tab labels, built from the app's strings when RankLists first loads. */
@RunWith(RobolectricTestRunner.class)
public class RankListsTest {

    @Test
    public void labelsComeFromTheStringsOnceTheAppIsUp() {
        assertEquals(ResourceUtil.getString(R.string.in), RankLists.typeNames[0]);
        assertEquals(ResourceUtil.getString(R.string.mv), RankLists.orderNames[1]);
        assertEquals(ResourceUtil.getString(R.string.mx), RankLists.getCategoryNames()[3]);
        assertEquals(ResourceUtil.getString(R.string.bc), RankLists.getSortNames()[3]);
    }
}

package app.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlParamUtilsTest {

    // The pattern's and the joiner's hidden parts come out empty here: the name itself is matched and the
    // value follows it
    @Test
    public void aDollarInTheValueIsWrittenAsIt() {
        assertEquals("http://127.0.0.1/t?v$5=1", UrlParamUtils.replaceParam("http://127.0.0.1/t?v=1", "v", "$5"));
    }
}

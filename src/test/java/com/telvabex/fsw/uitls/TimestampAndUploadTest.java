package com.telvabex.fsw.uitls;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimestampAndUploadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Calendar at(Calendar day, int hour, int minute) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    @Test
    public void timestampByAge() {
        Calendar today = Calendar.getInstance();
        assertEquals("09:05", DateUtil.getTimestampString(at(today, 9, 5).getTime()));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals("昨天 23:40", DateUtil.getTimestampString(at(yesterday, 23, 40).getTime()));

        // 今年里既非今天也非昨天的一天
        Calendar thisYear = Calendar.getInstance();
        boolean early = today.get(Calendar.DAY_OF_YEAR) <= 2;
        thisYear.set(Calendar.MONTH, early ? Calendar.DECEMBER : Calendar.JANUARY);
        thisYear.set(Calendar.DAY_OF_MONTH, early ? 31 : 1);
        assertEquals(early ? "12月31日 10:00" : "1月1日 10:00",
                DateUtil.getTimestampString(at(thisYear, 10, 0).getTime()));

        Calendar longAgo = Calendar.getInstance();
        longAgo.set(2015, Calendar.MARCH, 5, 10, 20);
        assertEquals("2015年3月5日", DateUtil.getTimestampString(longAgo.getTime()));
    }

    @Test
    public void imageFileSentAsBase64OfItsBytes() throws Exception {
        File image = folder.newFile("avatar.png");
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xFF});
        out.close();
        assertEquals("iVBORwABAv8=", Base64Util.imgToBase64(image.getPath()));
    }
}

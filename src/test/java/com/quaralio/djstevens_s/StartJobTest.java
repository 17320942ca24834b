package com.quaralio.djstevens_s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartJobTest extends AppTestBase {

    @Test
    public void startShowsHomeAndRegisters() {
        startApp();
        assertEquals("DJ Stevens", text(R.id.tv_dj_name));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("DJProfile") != null);
    }
}

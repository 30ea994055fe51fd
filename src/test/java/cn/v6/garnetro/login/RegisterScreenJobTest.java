package cn.v6.garnetro.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.login.activity.RegisterActivity;

/**
 * The register screen (RegisterActivity), which nothing in the app starts, opened by its intent from the hall as its
 * caller would: it opens, and a phone typed shows the phone's clear icon. (A class of its own: the app reads its
 * server settings once per class loader, and RegisterJobTest's job needs the stand-in of its own start.)
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterScreenJobTest {

    @Test
    public void theRegisterScreenOpensAndAPhoneShowsItsClearIcon() throws Exception {
        Drive d = Drive.boot();
        d.open(new Intent(d.app, RegisterActivity.class));
        assertEquals("RegisterActivity", d.cur().getClass().getSimpleName());
        d.type("id_et_phone_number", "13900009999");
        assertEquals(View.VISIBLE, d.find("id_iv_clean_phone").getVisibility());
    }
}

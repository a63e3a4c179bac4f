package com.mirevo.shengyang.suishoupai;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void eachRoleReachesItsHomeScreen() {
        assertEquals(welbevo.XunChaShangBaoLieBiao.class, login("sbr", "123456").getClass());
        assertEquals(evromex.ShouLiZhuYe.class, login("sl", "123456").getClass());
        assertEquals(belvato.ZhuYeActivity.class, login("cl", "123456").getClass());
        assertEquals(lanlalia.MainZhuYe.class, login("ld", "123456").getClass());
        assertEquals(synonor.ZhuYeLeaderActivity.class, login("sld", "123456").getClass());
    }
}

package com.privilin.broadcastCollect;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.privilin.broadcastCollect.activity.MainActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void signInOpensMainScreen() {
        Intent next = signIn("reporter");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        open(next);
    }
}

package com.solrivex;

public class StartUtil {

    static final String TAG = "solrivex";
}

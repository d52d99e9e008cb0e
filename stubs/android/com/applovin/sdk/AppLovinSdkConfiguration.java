// Stand-in for AppLovin MAX's SDK configuration, handed to the init listener.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}

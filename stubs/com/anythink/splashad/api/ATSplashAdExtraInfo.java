// Stand-in for the TopOn/Taku ad SDK's ATSplashAdExtraInfo (com.anythink.splashad.api).
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}

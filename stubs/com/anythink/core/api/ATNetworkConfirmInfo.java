// Stand-in for the TopOn/Taku ad SDK's ATNetworkConfirmInfo (com.anythink.core.api).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}

/*
 * Pay state callback that AppInitializer registers; it declares no methods of its own.
 */
package com.belletra.jsbc.main;

import com.belletra.thirdparty.pay.PayStateCallback;

class PayStateListener implements PayStateCallback {
}

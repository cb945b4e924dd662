/*
 * Fixes at compile time the reporting and payment SDK types; AutoPaySdkFactory reads paySdkType.
 */
package com.belletra.jsbc.config;

import com.belletra.thirdparty.pay.PaySdkFactory.PaySdkType;
import com.belletra.thirdparty.report.Report.ReportSdkType;

public class DefaultSdkConfig {

	public static final ReportSdkType reportSdkType = ReportSdkType.NONE;

	public static final PaySdkType paySdkType = PaySdkType.FREE;

}

// Stand-in for the union SDK's payment result (a billing service, not rebuilt here). The billing
// stand-in answers unpaid, so it never makes one.
package com.ec.union.ecu.spg.model;

public class PaymentResultInfo {
}

/*
 * Type codes: each command writes one as its second message field, and replies are mapped back by
 * name through valueOf.
 */
package com.galmelor.poslib.device.terminal.factories.frob;

public enum FrobResponseType {
	T1,
	T2,
	T3,
	T4,
	T5,
	S1,
	S2,
	P1,
	I1,
	A1,
	A2,
	D0,
	D1,
	D2,
	D3,
	D4,
	D5,
	D6,
	DA,
	L1,
	K0,
	K1,
	K2,
	K3,
	K4,
	K5,
	K6,
	K7,
	B1,
	B2,
	B3,
	B4,
	M1,
	SA,
	SB;

	/**
	 * Returns a new array with every constant in declaration order.
	 */
	public static FrobResponseType[] allTypes() {
		return new FrobResponseType[] {
				T1, T2, T3, T4, T5, S1, S2,
				P1, I1, A1, A2, D0, D1, D2, D3, D4, D5, D6, DA,
				L1, K0, K1, K2, K3, K4, K5, K6, K7,
				B1, B2, B3, B4, M1, SA, SB
		};
	}
}

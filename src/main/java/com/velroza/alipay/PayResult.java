package com.velroza.alipay;

/**
 * 支付宝支付结果: the SDK's result string, "resultStatus={..};memo={..};result={..}".
 */
public class PayResult {

	private String rawResult;
	private String resultStatus;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	/** Reads the text between the braces of resultStatus={...}. */
	public void parseResult() {
		if (rawResult == null) {
			return;
		}
		String prefix = "resultStatus={";
		for (String part : rawResult.split(";")) {
			if (part.startsWith(prefix) && part.endsWith("}")) {
				resultStatus = part.substring(prefix.length(), part.length() - 1);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}

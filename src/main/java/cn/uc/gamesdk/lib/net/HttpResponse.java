/*
 * Immutable server answer made of a code, a message and data.
 */
package cn.uc.gamesdk.lib.net;

/**
 * 服务器应答：{"code":int, "msg":..., "data":...}
 */
public class HttpResponse {
	private final int code;
	private final String msg;
	private final Object data;

	public HttpResponse(int code, String msg, Object data) {
		this.code = code;
		this.msg = msg;
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Object getData() {
		return data;
	}

	public boolean isSuccess() {
		// Only code 0 counts as success. RequestSender uses -1 for the failures it builds itself.
		return code == 0;
	}
}

/*
 * Stand-in for the backend's account actions that StubServer itself lacks:
 *   setPasswdHandle (POST tel, pwd, cpwd, fcode): sets a new password for the known phone number
 *   to which getVerifCode sent a code (flag pwd); the code is then used up.
 */
package server;

import com.google.gson.JsonObject;

import java.util.Map;

class AccountActions {

	static void register(Map<String, StubServer.Action> actions) {
		actions.put("setPasswdHandle", AccountActions::setPasswdHandle);
	}

	static JsonObject setPasswdHandle(StubServer.Req r) {
		String tel = r.p("tel");
		JsonObject u = StubServer.userByTel(tel);
		if (u == null) {
			return StubServer.reply(0, "该手机号未注册", "");
		}
		if (!StubServer.codes.containsKey(tel)) {
			return StubServer.reply(0, "请先获取验证码", "");
		}
		if (r.p("pwd").isEmpty() || !r.p("pwd").equals(r.p("cpwd"))) {
			return StubServer.reply(0, "两次输入的密码不一致", "");
		}
		u.addProperty("passwd", r.p("pwd"));
		StubServer.codes.remove(tel);
		return StubServer.reply(1, "密码修改成功", "");
	}
}

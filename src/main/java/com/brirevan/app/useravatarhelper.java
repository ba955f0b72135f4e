/*
 * Uploads a local image to a Moodle site and sets it as a user's profile picture, reporting the
 * outcome in a Map. `_setuseravatar` starts a `ResumableSub_SetUserAvatar` state machine. It first
 * checks that the file exists. It then asks the server for an unused draft item id, posts the file
 * as URL-encoded base64 into that draft area, and calls `core_user_update_picture` with the same
 * draft id. Each step waits for its `httpjob` to finish before the next one starts. Filename
 * helpers and the `_base_url`/`_sendcontext` fields set by `_class_globals` shape the requests.
 * `_initialize` must run first so that `ba` and `_base_url` are set.
 */
package com.brirevan.app;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Class instance created by the B4A runtime. Resumable subs reach `ba`, `__c` and the helper
 * methods through their `parent` reference.
 */
public class useravatarhelper extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Static cache of this class's sub methods, shared by every instance, so reflection runs only
	 * once per class.
	 */
	private static HashMap<String, Method> htSubs;
    /**
     * Creates the `BA` only on the first call, so repeated initialization keeps the same context.
     * Field defaults are then reset through `class_globals` each time.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.brirevan.app.useravatarhelper");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode `_class_globals` is called by reflection. Otherwise it is raised as an
        // event, so the fields get their defaults either way.
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", useravatarhelper.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
	
	// Uploads the image as a Moodle draft file and then sets it as the user's profile picture.
	public static class ResumableSub_SetUserAvatar extends BA.ResumableSub {
		public ResumableSub_SetUserAvatar(com.brirevan.app.useravatarhelper parent,String _token,String _imagedir,String _imagefile,int _userid) {
			this.parent = parent;
			this._token = _token;
			this._imagedir = _imagedir;
			this._imagefile = _imagefile;
			this._userid = _userid;
		}
		com.brirevan.app.useravatarhelper parent;
		String _token;
		String _imagedir;
		String _imagefile;
		int _userid;
		/**
		 * Outcome returned to the waiting caller. `success` turns true only in state 78. `step`
		 * names the failing stage: `precheck`, `get_draft`, `upload` or `apply`.
		 */
		anywheresoftware.b4a.objects.collections.Map _result = null;
		/**
		 * Draft id and context id both start at 0. The upload is still sent with draft id 0 if the
		 * server omits `itemid`, and the context id is sent only when it is positive.
		 */
		long _draftid = 0L;
		long _contextid = 0L;
		com.brirevan.app.httpjob _j1 = null;
		anywheresoftware.b4a.objects.collections.JSONParser _p = null;
		anywheresoftware.b4a.objects.collections.Map _m = null;
		String _safefilename = "";
		anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _ins = null;
		anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outs = null;
		byte[] _bytes = null;
		anywheresoftware.b4a.objects.StringUtils _su = null;
		String _b64 = "";
		String _b64enc = "";
		anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
		com.brirevan.app.httpjob _j2 = null;
		String _respup = "";
		anywheresoftware.b4a.objects.collections.JSONParser _pu = null;
		anywheresoftware.b4a.objects.collections.Map _mu = null;
		anywheresoftware.b4a.keywords.StringBuilderWrapper _body = null;
		com.brirevan.app.httpjob _j3 = null;
		String _resp = "";
		anywheresoftware.b4a.objects.collections.JSONParser _p2 = null;
		anywheresoftware.b4a.objects.collections.Map _m2 = null;
		boolean _ok = false;

		/**
		 * Runs once from `_setuseravatar` with a null `result`. After that, each completed
		 * `WaitFor` calls it again with the finished job in `result[0]`, and execution continues
		 * from the saved `state`.
		 */
		@Override
		public void resume(BA ba, Object[] result) throws Exception{

    
        // Each `break` leaves the switch and loops to the next state. Returning stops the method
        // until the next resume or ends the sub.
        while (true) {
        try {
            switch (state) {
                case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// All result keys are filled before any early return, so callers can always read `msg`, `step`,
// `errorcode` and `debuginfo`.
_result = new anywheresoftware.b4a.objects.collections.Map();
_result.Initialize();
_result.Put((Object)("success"),(Object)(parent.__c.False));
_result.Put((Object)("msg"),(Object)(""));
_result.Put((Object)("draftid"),(Object)(0));
_result.Put((Object)("step"),(Object)(""));
_result.Put((Object)("errorcode"),(Object)(""));
_result.Put((Object)("debuginfo"),(Object)(""));
if (true) break;

case 1:
//if
this.state = 4;
// A missing file ends the sub right away with `step` set to `precheck`, and no network request is
// made.
if (parent.__c.File.Exists(_imagedir,_imagefile)==parent.__c.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_result.Put((Object)("msg"),(Object)("Local file missing: "+_imagedir+"/"+_imagefile));
_result.Put((Object)("step"),(Object)("precheck"));
parent.__c.ReturnFromResumableSub(this,_result);
return;

case 4:
this.state = 5;
;
_draftid = (long) (0);
_contextid = (long) (0);
if (true) break;

case 5:
//try
this.state = 24;
// Any exception thrown from here until state 21 sends control to state 23 through the catch block
// at the end of `resume`.
this.catchState = 23;
this.state = 7;
if (true) break;

case 7:
this.state = 8;
this.catchState = 23;
_j1 = new com.brirevan.app.httpjob();
_j1._initialize(ba,"get_draft",parent);
// A GET request with the token and the REST format as query parameters. The response is JSON
// holding `itemid` and possibly `contextid`.
_j1._download2(parent._base_url,new String[]{"wstoken",_token,"wsfunction","core_files_get_unused_draft_itemid","moodlewsrestformat","json"});
// Saves the continuation point in state 85 and returns. The `jobdone` event from `_j1` resumes the
// machine later.
parent.__c.WaitFor("jobdone", ba, this, _j1);
this.state = 85;
return;
case 85:
this.state = 8;
_j1 = (com.brirevan.app.httpjob) result[0];
;
if (true) break;

case 8:
//if
this.state = 11;
if (!_j1._success) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
_result.Put((Object)("msg"),(Object)("Error get_draft: "+_j1._errormessage));
_result.Put((Object)("step"),(Object)("get_draft"));
_j1._release();
parent.__c.ReturnFromResumableSub(this,_result);
return;

case 11:
this.state = 12;
;
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_j1._getstring());
_m = new anywheresoftware.b4a.objects.collections.Map();
// The web service can reply with HTTP success but an error body. In that case the JSON carries an
// `exception` key, which is checked next.
_m = _p.NextObject();
if (true) break;

case 12:
//if
this.state = 15;
if (_m.ContainsKey((Object)("exception"))) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
_result.Put((Object)("msg"),(Object)("Exception get_draft: "+BA.ObjectToString(_m.GetDefault((Object)("message"),(Object)(""))) ));
_result.Put((Object)("errorcode"),_m.GetDefault((Object)("errorcode"),(Object)("")));
_result.Put((Object)("debuginfo"),_m.GetDefault((Object)("debuginfo"),(Object)("")));
_result.Put((Object)("step"),(Object)("get_draft"));
_j1._release();
parent.__c.ReturnFromResumableSub(this,_result);
return;

case 15:
this.state = 16;
;
// `itemid` is the draft area that both the upload and the apply request refer to.
_draftid = BA.ObjectToLongNumber(_m.Get((Object)("itemid")));
if (true) break;

case 16:
//if
this.state = 21;
if (_m.ContainsKey((Object)("contextid"))) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
_contextid = BA.ObjectToLongNumber(_m.Get((Object)("contextid")));
 if (true) break;

case 21:
this.state = 24;
_result.Put((Object)("draftid"),(Object)(_draftid));
_j1._release();
 if (true) break;

// Reached when the request or JSON parsing throws. `LastException` reads the exception that the
// catch block stored with `setLastException`.
case 23:
this.state = 24;
this.catchState = 0;
_result.Put((Object)("msg"),(Object)("Exception get_draft: "+BA.ObjectToString(parent.__c.LastException(parent.getActivityBA()))));
_result.Put((Object)("step"),(Object)("get_draft"));
parent.__c.ReturnFromResumableSub(this,_result);
return;

case 24:
//try
this.state = 59;
this.catchState = 0;
// A new protected region for the upload stage. Failures here jump to state 58 and are reported as
// `upload`.
this.catchState = 58;
this.state = 26;
if (true) break;

case 26:
this.state = 27;
this.catchState = 58;
// Only the last path segment is used as the remote name. An empty result falls back to
// `avatar.jpg` in state 29.
_safefilename = parent._getfilenameonly(_imagefile);
if (true) break;

case 27:
//if
this.state = 32;
if (_safefilename.length()==0) { 
this.state = 29;
;}
if (true) break;

case 29:
this.state = 32;
_safefilename = "avatar.jpg";
 if (true) break;

case 32:
this.state = 33;
;
// For example, `my photo.jpg` becomes `my_photo.jpg`. The result uses only URL-safe characters, so
// it is appended unencoded in state 32.
_safefilename = parent._sanitizefilename(_safefilename);
_ins = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_ins = parent.__c.File.OpenInput(_imagedir,_imagefile);
_outs = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Reads the whole file into memory through a growable byte-array stream, so large images are held
// entirely in RAM.
_outs.InitializeToBytesArray((int) (0));
parent.__c.File.Copy2((java.io.InputStream)(_ins.getObject()),(java.io.OutputStream)(_outs.getObject()));
_bytes = _outs.ToBytesArray();
_su = new anywheresoftware.b4a.objects.StringUtils();
_b64 = _su.EncodeBase64(_bytes);
// Base64 output can contain `+`, `/` and `=`. These would be misread inside a form-urlencoded
// body, so the text is URL-encoded.
_b64enc = _su.EncodeUrl(_b64,"UTF8");
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("wstoken=").Append(_token);
_sb.Append("&wsfunction=core_files_upload");
_sb.Append("&moodlewsrestformat=json");
_sb.Append("&component=user").Append("&filearea=draft");
_sb.Append("&itemid=").Append(BA.NumberToString(_draftid));
_sb.Append("&filepath=/");
_sb.Append("&filename=").Append(_safefilename);
_sb.Append("&filecontent=").Append(_b64enc);
if (true) break;

case 33:
//if
this.state = 38;
// The context id is added only when the draft reply supplied a positive value.
if (_contextid>0) { 
this.state = 35;
;}
if (true) break;

case 35:
this.state = 38;
_sb.Append("&contextid=").Append(BA.NumberToString(_contextid));
 if (true) break;

case 38:
this.state = 39;
;
if (true) break;

case 39:
//if
this.state = 42;
// The user context level and instance id are sent only when `_sendcontext` is true and a positive
// user id was given. `_class_globals` sets `_sendcontext` to false.
if (parent._sendcontext && _userid>0) { 
this.state = 41;
;}
if (true) break;

case 41:
this.state = 42;
_sb.Append("&contextlevel=user&instanceid=").Append(BA.NumberToString(_userid));
 if (true) break;

case 42:
this.state = 43;
;
_j2 = new com.brirevan.app.httpjob();
_j2._initialize(ba,"upload_b64",parent);
// The content type is set after `_poststring`, which overrides the request's default header for
// this form body.
_j2._poststring(parent._base_url,_sb.ToString());
_j2._getrequest().SetContentType("application/x-www-form-urlencoded; charset=utf-8");
parent.__c.WaitFor("jobdone", ba, this, _j2);
this.state = 86;
return;
case 86:
this.state = 43;
_j2 = (com.brirevan.app.httpjob) result[0];
;
if (true) break;

case 43:
//if
this.state = 46;
if (!_j2._success) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 46;
_result.Put((Object)("msg"),(Object)("Error upload (b64): "+_j2._errormessage));
_result.Put((Object)("step"),(Object)("upload"));
_j2._release();
parent.__c.ReturnFromResumableSub(this,_result);
return;

case 46:
this.state = 47;
;
// The body is read before the nested try, so a network failure is already handled by state 45.
_respup = _j2._getstring();
if (true) break;

case 47:
//try
this.state = 56;
// JSON parse errors in the upload reply go to state 55. State 55 continues to state 56 without
// changing `_result`, and the flow moves on to the apply step.
this.catchState = 55;
this.state = 49;
if (true) break;

case 49:
this.state = 50;
this.catchState = 55;
_pu = new anywheresoftware.b4a.objects.collections.JSONParser();
_pu.Initialize(_respup);
_mu = new anywheresoftware.b4a.objects.collections.Map();
_mu = _pu.NextObject();
if (true) break;

case 50:
//if
this.state = 53;
if (_mu.ContainsKey((Object)("exception"))) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
_result.Put((Object)("msg"),(Object)("Upload exception: "+BA.ObjectToString(_mu.GetDefault((Object)("message"),(Object)(""))) ));
_result.Put((Object)("errorcode"),_mu.GetDefault((Object)("errorcode"),(Object)("")));
_result.Put((Object)("debuginfo"),_mu.GetDefault((Object)("debuginfo"),(Object)("")));
_result.Put((Object)("step"),(Object)("upload"));
_j2._release();
parent.__c.ReturnFromResumableSub(this,_result);
return;

case 53:
this.state = 56;
;
 if (true) break;

case 55:
this.state = 56;
this.catchState = 58;
;
 if (true) break;

case 56:
this.state = 59;
this.catchState = 58;
// Releases `_j2` on both paths out of the nested try, once the exception check has passed.
_j2._release();
 if (true) break;

case 58:
this.state = 59;
this.catchState = 0;
_result.Put((Object)("msg"),(Object)("Exception upload (b64): "+BA.ObjectToString(parent.__c.LastException(parent.getActivityBA()))));
_result.Put((Object)("step"),(Object)("upload"));
parent.__c.ReturnFromResumableSub(this,_result);
return;

case 59:
//try
this.state = 84;
this.catchState = 0;
this.catchState = 83;
this.state = 61;
if (true) break;

case 61:
this.state = 62;
this.catchState = 83;
_body = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_body.Initialize();
_body.Append("wstoken=").Append(_token);
_body.Append("&wsfunction=core_user_update_picture");
_body.Append("&moodlewsrestformat=json");
// Points the picture update at the draft area filled by the upload.
_body.Append("&draftitemid=").Append(BA.NumberToString(_draftid));
_body.Append("&delete=0");
if (true) break;

case 62:
//if
this.state = 67;
// The `userid` parameter is added only for a positive id. For 0 or a negative id it is left out of
// the request.
if (_userid>0) { 
this.state = 64;
;}
if (true) break;

case 64:
this.state = 67;
_body.Append("&userid=").Append(BA.NumberToString(_userid));
 if (true) break;

case 67:
this.state = 68;
;
_j3 = new com.brirevan.app.httpjob();
_j3._initialize(ba,"apply",parent);
_j3._poststring(parent._base_url,_body.ToString());
_j3._getrequest().SetContentType("application/x-www-form-urlencoded; charset=utf-8");
parent.__c.WaitFor("jobdone", ba, this, _j3);
this.state = 87;
return;
case 87:
this.state = 68;
_j3 = (com.brirevan.app.httpjob) result[0];
;
if (true) break;

case 68:
//if
this.state = 71;
if (!_j3._success) { 
this.state = 70;
}if (true) break;

case 70:
this.state = 71;
_result.Put((Object)("msg"),(Object)("Error apply: "+_j3._errormessage));
_result.Put((Object)("step"),(Object)("apply"));
_j3._release();
parent.__c.ReturnFromResumableSub(this,_result);
return;

case 71:
this.state = 72;
;
_resp = _j3._getstring();
// Released before parsing, so a parse exception reaching state 83 does not leave `_j3` open.
_j3._release();
_p2 = new anywheresoftware.b4a.objects.collections.JSONParser();
_p2.Initialize(_resp);
_m2 = new anywheresoftware.b4a.objects.collections.Map();
_m2 = _p2.NextObject();
if (true) break;

case 72:
//if
this.state = 75;
if (_m2.ContainsKey((Object)("exception"))) { 
this.state = 74;
}if (true) break;

case 74:
this.state = 75;
_result.Put((Object)("msg"),(Object)("Apply exception: "+BA.ObjectToString(_m2.GetDefault((Object)("message"),(Object)(""))) ));
_result.Put((Object)("errorcode"),_m2.GetDefault((Object)("errorcode"),(Object)("")));
_result.Put((Object)("debuginfo"),_m2.GetDefault((Object)("debuginfo"),(Object)("")));
_result.Put((Object)("step"),(Object)("apply"));
parent.__c.ReturnFromResumableSub(this,_result);
return;

case 75:
this.state = 76;
;
// Success is taken from the server's `success` field, which defaults to false when the key is
// absent.
_ok = BA.ObjectToBoolean(_m2.GetDefault((Object)("success"),(Object)(parent.__c.False)));
if (true) break;

case 76:
//if
this.state = 81;
if (_ok) { 
this.state = 78;
}else {
this.state = 80;
}if (true) break;

case 78:
this.state = 81;
_result.Put((Object)("success"),(Object)(parent.__c.True));
_result.Put((Object)("msg"),(Object)("Profile picture updated."));
 if (true) break;

case 80:
this.state = 81;
// The raw response is put into `msg` so the caller can see why the server declined.
_result.Put((Object)("msg"),(Object)("Apply failed: "+_resp));
_result.Put((Object)("step"),(Object)("apply"));
 if (true) break;

case 81:
this.state = 84;
;
parent.__c.ReturnFromResumableSub(this,_result);
return;

case 83:
this.state = 84;
this.catchState = 0;
_result.Put((Object)("msg"),(Object)("Exception apply: "+BA.ObjectToString(parent.__c.LastException(parent.getActivityBA()))));
_result.Put((Object)("step"),(Object)("apply"));
parent.__c.ReturnFromResumableSub(this,_result);
return;

case 84:
this.state = -1;
this.catchState = 0;
;
if (true) break;
}
        }
        catch (Exception e) {
            // With `catchState` 0 no protected region is active, so the exception propagates.
            // Otherwise the loop continues in the catch state.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                ba.setLastException(e);
            }
        }
        }
    }
}

	public anywheresoftware.b4a.keywords.Common __c = null;
	public String _base_url = "";
	public boolean _enablelogs = false;
	public boolean _sendcontext = false;
	public Object _mcaller = null;
	public b4a.example.dateutils _dateutils = null;
	public com.brirevan.app.main _main = null;
	public com.brirevan.app.home _home = null;
	public com.brirevan.app.imagehelper _imagehelper = null;
	public com.brirevan.app.settings _settings = null;
	public com.brirevan.app.notification _notification = null;
	public com.brirevan.app.actchat _actchat = null;
	public com.brirevan.app.profile _profile = null;
	public com.brirevan.app.editprofile _editprofile = null;
	public com.brirevan.app.coursecontent _coursecontent = null;
	public com.brirevan.app.inweek _inweek = null;
	public com.brirevan.app.login _login = null;
	public com.brirevan.app.startermodule _startermodule = null;
	public com.brirevan.app.gradedetails _gradedetails = null;
	public com.brirevan.app.grades _grades = null;
	public com.brirevan.app.notification_bc_chat _notification_bc_chat = null;
	public com.brirevan.app.teachereditgrade _teachereditgrade = null;
	public com.brirevan.app.webviewactivity _webviewactivity = null;
	public com.brirevan.app.aboutus _aboutus = null;
	public com.brirevan.app.animactivity _animactivity = null;
	public com.brirevan.app.bottombar _bottombar = null;
	public com.brirevan.app.contactus _contactus = null;
	public com.brirevan.app.firebasemessaging _firebasemessaging = null;
	public com.brirevan.app.fonthelper _fonthelper = null;
	public com.brirevan.app.helps _helps = null;
	public com.brirevan.app.insede_notify _insede_notify = null;
	public com.brirevan.app.smsconsent _smsconsent = null;
	public com.brirevan.app.starter _starter = null;
	public com.brirevan.app.httputils2service _httputils2service = null;
	public com.brirevan.app.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
// Joins the main module's base URL with the REST endpoint path. A base that ends with `/` gives
// `.../webservice/rest/server.php`. Without the slash the two parts run together.
_base_url = com.brirevan.app.main._base_url_main+"webservice/rest/server.php";
_enablelogs = anywheresoftware.b4a.keywords.Common.False;
_sendcontext = anywheresoftware.b4a.keywords.Common.False;
_mcaller = new Object();
return "";
}
public String  _getfilenameonly(String _path) throws Exception{
int _i = 0;
if (_path== null) { 
return "";};
// Takes the later of the last `/` or `\`, so mixed separators work. For `a/b\c.png`, `_i` is 3 and
// the result is `c.png`.
_i = (int) (anywheresoftware.b4a.keywords.Common.Max(_path.lastIndexOf("/"),_path.lastIndexOf("\\")));
// A path ending in a separator, such as `dir/`, is returned unchanged because nothing follows the
// separator. A path without separators gives -1 and is also returned whole.
if (_i>=0 && _i<_path.length()-1) { 
_path = _path.substring((int) (_i+1));};
return _path;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _caller) throws Exception{
innerInitialize(_ba);
_mcaller = _caller;
return "";
}
public void  _jobdone(com.brirevan.app.httpjob _j) throws Exception{
}
public String  _mimefromname(String _filename) throws Exception{
String _n = "";
_n = _filename.toLowerCase();
// The extension check is case-insensitive because the name is lower-cased first. Unknown
// extensions map to `application/octet-stream`.
if (_n.endsWith(".jpg") || _n.endsWith(".jpeg")) { 
return "image/jpeg";};
if (_n.endsWith(".png")) { 
return "image/png";};
if (_n.endsWith(".gif")) { 
return "image/gif";};
return "application/octet-stream";
}
public String  _sanitizefilename(String _name) throws Exception{
String _ch = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _base = "";
String _out = "";
int _i = 0;
if (_name== null) { 
return "";};
_base = _getfilenameonly(_name);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int step5 = 1;
final int limit5 = (int) (_base.length()-1);
// Walks each UTF-16 char of the base name, from index 0 to length−1. An empty name skips the loop.
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
_ch = BA.ObjectToString(_base.charAt(_i));
// The pattern is matched against a single character. Every character outside letters, digits, `.`,
// `_` and `-` becomes `_`, so `dir/` (kept whole by `_getfilenameonly`) becomes `dir_`.
if (anywheresoftware.b4a.keywords.Common.Regex.IsMatch("[A-Za-z0-9._-]",_ch)) { 
_sb.Append(_ch);}
else {
_sb.Append("_");};
 }
};
_out = _sb.ToString();
// Only an empty base name gives an empty result here, and it is replaced by the default
// `avatar.jpg`.
if (_out.length()==0) { 
_out = "avatar.jpg";};
return _out;
}
public Common.ResumableSubWrapper  _setuseravatar(String _token,String _imagedir,String _imagefile,int _userid) throws Exception{
ResumableSub_SetUserAvatar __ref = new ResumableSub_SetUserAvatar(this, _token, _imagedir, _imagefile, _userid);
// Runs the state machine synchronously until its first `WaitFor`, or to completion on a precheck
// failure. The wrapper lets the caller wait for the final Map.
__ref.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), __ref);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Records the sender, then reports every sub name as not found. Dispatch by name therefore goes
// through the `htSubs` reflection table.
return BA.SubDelegator.SubNotFound;
}
}

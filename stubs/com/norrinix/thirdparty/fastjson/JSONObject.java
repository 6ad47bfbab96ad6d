// The project's relocated name for com.alibaba:fastjson's JSONObject: a thin subclass of com.alibaba.fastjson.JSONObject.
package com.norrinix.thirdparty.fastjson;

public class JSONObject extends com.alibaba.fastjson.JSONObject {
}

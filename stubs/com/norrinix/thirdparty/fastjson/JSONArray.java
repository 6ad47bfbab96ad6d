// The project's relocated name for com.alibaba:fastjson's JSONArray: a thin subclass of com.alibaba.fastjson.JSONArray.
package com.norrinix.thirdparty.fastjson;

public class JSONArray extends com.alibaba.fastjson.JSONArray {
}

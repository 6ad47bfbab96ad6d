// The project's relocated name for com.alibaba:fastjson's JSON: a thin subclass of com.alibaba.fastjson.JSON.
package com.norrinix.thirdparty.fastjson;

public abstract class JSON extends com.alibaba.fastjson.JSON {
}

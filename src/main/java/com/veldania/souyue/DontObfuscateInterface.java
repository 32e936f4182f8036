package com.veldania.souyue;

/**
 * 标记接口：实现类不参与混淆（反射回调、Gson 解析用到的类）
 */
public interface DontObfuscateInterface {
}

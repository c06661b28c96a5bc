package com.norralia.green_apple.models;

// 验证码接口的 data，App 不读取其中字段
public class VerifyCodeModel {
}

package com.norralia.green_apple.models;

// 余额变动日志的一条，App 不读取其中字段
public class AccountLogModel {
}

package com.jalnorix.acgxf.app.entity;

import java.util.List;

public class SpeciaListJson {
    public List<SpeciaListInfo> posts;
    public int count;
    public int pages;
}

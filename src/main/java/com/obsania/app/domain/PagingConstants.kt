package com.obsania.app.domain

/** اندازهٔ صفحه لیست‌های صفحه‌بندی شده. */
const val LIST_PAGE_SIZE = 12

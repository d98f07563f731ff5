package com.pelberio.zypg.student.bean;

/**
 * OutlineDetaiData.classList 的元素类型。OutlineDetaiData 没有使用者，这里不含字段。
 */
public class ClassList {
}

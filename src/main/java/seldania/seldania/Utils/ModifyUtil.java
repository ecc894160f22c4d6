package seldania.seldania.Utils;

/**
 * 个人资料修改页持有的工具对象；页面只创建它，没有调用任何方法
 */
public class ModifyUtil {
}

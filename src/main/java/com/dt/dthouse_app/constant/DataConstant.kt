/*
 * Holds the lookup tables for the house filter screens. Almost every table maps a display label to
 * the string value for that choice, so the screen shows the keys and sends the matching values.
 * The one exception maps integer building-type codes to bundled image paths. Because mapOf keeps
 * declaration order when iterated, the options come out in the order written here. Range values
 * use a "min-max" form with 0 as the open end. For example, "40万以下" gives "0-40" and "300万以上"
 * gives "300-0".
 */
package com.dt.dthouse_app.constant

/**
 * Label strings are not shared codes across tables. For example, 简装 maps to "4" in
 * furnishNewHouseFitterMap but to "2" in furnishSecondRentFitterMap, so pick the table that
 * matches the house type being filtered. In newHouseTypeFitterMap one label stands for several
 * codes joined by commas, such as "11,12,13,15" for 别墅. Code sequences are not always contiguous:
 * the building-type map skips 5 and 6, and payWayFitterMap skips "2". A lookup of a missing
 * building-type code through get returns null, and a position in any table is not its code.
 */
object DataConstant {

    //建筑类型映射图标
    val secondHouseBuildingTypeMap= mapOf(
        1 to "images/second_house/ic_house_tag_zhuzhai.png",
        2 to "images/second_house/ic_house_tag_bieshu.png",
        3 to "images/second_house/ic_house_tag_shangpu.png",
        4 to "images/second_house/ic_house_tag_xiezhilou.png",
        7 to "images/second_house/ic_house_tag_gongyu.png",
        8 to "images/second_house/ic_house_tag_cangfang.png",
        9 to "images/second_house/ic_house_tag_chewei.png",
    )

    //总价筛选条件键值对
    val secondTotalPriceFitterMap = mapOf(
        "40万以下" to "0-40",
        "40-60万" to "40-60",
        "60-80万" to "60-80",
        "80-100万" to "80-100",
        "100-150万" to "100-150",
        "150-200万" to "150-200",
        "200-300万" to "200-300",
        "300万以上" to "300-0"
    )

    //新房总价筛选条件键值对
    val newTotalPriceFitterMap = mapOf(
        "30万以下" to "0-30",
        "30-50万" to "30-50",
        "50-70万" to "50-70",
        "70-90万" to "70-90",
        "90-120万" to "90-120",
        "120-150万" to "120-150",
        "150-200万" to "150-200",
        "200-250万" to "200-250",
        "250-300万" to "250-300",
        "300万以上" to "300-0",
    )

    //均价筛选条件键值对
    val newAveragePriceFitterMap = mapOf(
        "0.6万以下" to "0-0.6",
        "0.6万-0.8万" to "0.6-0.8",
        "0.8万-1万" to "0.8-1",
        "1万-1.5万" to "1-1.5",
        "1.5万-2万" to "1.5-2",
        "2万-3万" to "2-3",
        "3万以上" to "3-0"
    )

    //租房租金筛选条件键值对
    val rentPriceFitterMap = mapOf(
        "≤1000元/㎡" to "0-1000",
        "1000-1500元" to "1000-1500",
        "1500-2000元" to "1500-2000",
        "2000-2500元" to "2000-2500",
        "2500-3000元" to "2500-3000",
        "3000-5000元" to "3000-5000",
        "3000-5000元" to "3000-5000",
        "≥5000元" to "5000-0",
    )

    //房源户型筛选条件键值对
    val roomFitterMap = mapOf(
        "一室" to "1",
        "二室" to "2",
        "三室" to "3",
        "四室" to "4",
        "五室以上" to "5"
    )

    //房源面积筛选条件键值对
    val sizeFitterMap = mapOf(
        "50㎡以下" to "0-50",
        "50-70㎡" to "50-70",
        "70-90㎡" to "70-90",
        "90-120㎡" to "90-120",
        "120-140㎡" to "120-140",
        "140-160㎡" to "140-160",
        "160-200㎡" to "160-200",
        "200㎡以上" to "200-0",
    )

    //房源类型筛选条件键值对
    val newHouseTypeFitterMap = mapOf(
        "住宅" to "8,9,10,35,36,37",
        "别墅" to "11,12,13,15",
        "商业" to "17,18,19,21",
        "公寓" to "22,23,24,25",
        "写字楼" to "38",
        "商铺" to "29,30,39",
    )

    //楼盘状态筛选条件键值对
    val sellStatusFitterMap = mapOf(
        "预售" to "1",
        "在售" to "2",
        "热售" to "3",
        "售馨" to "4"
    )

    //装修情况筛选条件键值对
    val furnishNewHouseFitterMap = mapOf(
        "清水" to "1",
        "简装" to "4",
        "精装" to "2",
        "豪装" to "3"
    )

    //装修情况筛选条件键值对
    val furnishSecondRentFitterMap = mapOf(
        "清水" to "1",
        "简装" to "2",
        "精装" to "3",
        "豪装" to "4"
    )

    //开盘时间筛选条件键值对
    val openTimeFitterMap = mapOf(
        "近期开盘" to "1",
        "近一个月" to "2",
        "近三个月" to "3",
        "近六个月" to "4",
        "过去一个月" to "5",
        "过去三个月" to "6"
    )

    //楼龄筛选条件键值对
    val buildAgeFitterMap = mapOf(
        "5年内" to "1",
        "10年内" to "2",
        "15年内" to "3",
        "20年内" to "4",
        "20年以上" to "5"
    )

    //朝向筛选条件键值对
    val directionFitterMap = mapOf(
        "东" to "1",
        "南" to "2",
        "西" to "3",
        "北" to "4",
        "东西" to "5",
        "南北" to "6",
        "东南" to "7",
        "东北" to "8",
        "西南" to "9",
        "西北" to "10",
    )

    //电梯筛选条件键值对
    val elevatorFitterMap = mapOf(
        "有电梯" to "1",
        "无电梯" to "2"
    )

    //建筑结构筛选条件键值对
    val structFitterMap = mapOf(
        "塔楼" to "1",
        "板楼" to "2",
        "板塔结合" to "3",
        "平房" to "4",
    )

    //付款方式筛选条件键值对
    val payWayFitterMap = mapOf(
        "月付" to "1",
        "季付" to "3",
        "半年付" to "4",
        "年付" to "5",
    )

    //楼层筛选条件键值对
    val floorFitterMap = mapOf(
        "低楼层" to "1",
        "中楼层" to "2",
        "高楼层" to "3",
        "超高层" to "4",
    )

}

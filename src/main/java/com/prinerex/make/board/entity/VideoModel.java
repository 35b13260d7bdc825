/*
 * Describes a tutorial video entry and supplies a fixed list of eight of them. getVideos creates
 * new instances on every call. Each one has an icon resource, a frame background resource, a
 * caption and a remote video address. Unlike the font and tab models, it has no item type, so it
 * suits a single-layout list.
 */
package com.prinerex.make.board.entity;

import com.prinerex.make.board.R;

import java.util.ArrayList;
import java.util.List;

public class VideoModel {

    /**
     * Mipmap resource id of a frame image. getVideos assigns bg_fram1 to bg_fram8, one per entry.
     */
    public int bg;
    public int icon;
    public String title;
    /**
     * Holds the visible caption. In every entry from getVideos, title and time are empty strings
     * and only title2 carries text.
     */
    public String title2;
    public String time;
    /**
     * Full remote address of an mp4 stream, including its query string, stored exactly as given.
     */
    public String url;

    /**
     * Takes icon before bg, the reverse of the field declaration order. Both are int resource ids,
     * so swapping the first two arguments would silently swap the icon and frame images.
     */
    public VideoModel(int icon, int bg, String title, String title2, String time, String url) {
        this.icon = icon;
        this.bg = bg;
        this.title = title;
        this.title2 = title2;
        this.time = time;
        this.url = url;
    }

    /**
     * Builds eight entries in display order. Frames advance one per entry, while icons start with
     * img15 and img14 and then run img3 to img8. The list is new on each call, so changes a caller
     * makes to it do not carry over to later calls.
     */
    public static List<VideoModel> getVideos() {
        List<VideoModel> list = new ArrayList<>();
        list.add(new VideoModel(R.mipmap.img15, R.mipmap.bg_fram1, "", "特殊符号手机怎么打出来？来看方法", "", "https://vd2.bdstatic.com/mda-new51ruauy89iygn/sc/cae_h264/1653973713086316955/mda-new51ruauy89iygn.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1658237126-0-0-91b373bc3e868766b70cddaef05cbfec&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=3326073941&vid=10486235351909148860&abtest=103525_1-103578_1&klogid=3326073941"));
        list.add(new VideoModel(R.mipmap.img14, R.mipmap.bg_fram2, "", "今天我教你苹果手机上那些特殊符号的用处", "", "https://vd2.bdstatic.com/mda-ic8chd3iw57v0rmy/sc/mda-ic8chd3iw57v0rmy.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1658237220-0-0-08c19ad6e6b314a78ae6999db44fad2c&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=3420463038&vid=8351899174815992570&abtest=103525_1-103578_1&klogid=3420463038"));
        list.add(new VideoModel(R.mipmap.img3, R.mipmap.bg_fram3, "", "如果将游戏名字修改为“特殊符号”？先别急，我免费教你们一招！", "", "https://vd4.bdstatic.com/mda-keenrnqh0f48kfz2/sc/mda-keenrnqh0f48kfz2.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1658237312-0-0-80440b49c5b125d90d115d35e64c5b46&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=3512219810&vid=8367599468967520152&abtest=103525_1-103578_1&klogid=3512219810"));
        list.add(new VideoModel(R.mipmap.img4, R.mipmap.bg_fram4, "", "特殊符号的来源，你知道吗", "", "https://vd2.bdstatic.com/mda-kc1fk7mxyrrw641a/v1-cae/sc/mda-kc1fk7mxyrrw641a.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1658237376-0-0-95afdd383b7522a2d8da8e85ee2f3031&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=3576262975&vid=12653676050925170603&abtest=103525_1-103578_1&klogid=3576262975"));
        list.add(new VideoModel(R.mipmap.img5, R.mipmap.bg_fram5, "", "iPhone键盘的小秘密，特殊符号可以便捷打出，只要这样做", "", "https://vd4.bdstatic.com/mda-jbqg96cxetauu3h1/sc/mda-jbqg96cxetauu3h1.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1658237404-0-0-4f0b8bc91bb45822787d51c02e425f02&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=0004092171&vid=4572857083225580985&abtest=103525_1-103578_1&klogid=0004092171"));
        list.add(new VideoModel(R.mipmap.img6, R.mipmap.bg_fram6, "", "一分钟了解特殊符号", "", "https://vd4.bdstatic.com/mda-nahdh7xij0yv828e/sc/cae_h264_delogo/1642503922039319543/mda-nahdh7xij0yv828e.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1658237450-0-0-e00c25c4bbaabe381851f71dd9736ed1&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=0050707860&vid=8650297940527131418&abtest=103525_1-103578_1&klogid=0050707860"));
        list.add(new VideoModel(R.mipmap.img7, R.mipmap.bg_fram7, "", "关于特殊符号", "", "https://vd3.bdstatic.com/mda-mmjmy64nj1yy7rvf/sc/cae_h264_nowatermark/1640044250077655847/mda-mmjmy64nj1yy7rvf.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1658237513-0-0-688cf156693421769a952ed2104de7bc&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=0113091546&vid=17136433375764035357&abtest=103525_1-103578_1&klogid=0113091546"));
        list.add(new VideoModel(R.mipmap.img8, R.mipmap.bg_fram8, "", "手机特殊符号怎么打", "", "https://vd3.bdstatic.com/mda-mgma4n47te4r3xw4/sc/cae_h264/1626938080551897862/mda-mgma4n47te4r3xw4.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1658237606-0-0-f983956da745005751d15880005ec0e1&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=0206386468&vid=7354160647507947871&abtest=103525_1-103578_1&klogid=0206386468"));

        return list;
    }


}

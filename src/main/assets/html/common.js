/*
 * 页面公用脚本。本地注入桥对象 Activity 后（document 事件 ActivityReady）页面才能调用本地方法：
 * Activity.requestPost(m, data, showDialog, function (ok, json) {}) 向 …/mobile/exec?m=m 发请求，
 * Activity.getHtmlValue(key) / setHtmlValue(key, value) 读写 html_value 中的值，
 * Activity.startWebView(title, html[, jObject]) 等打开本地界面。
 */
var App = {
    SUBJECTS: [
        ['chinese', '语文'], ['math', '数学'], ['english', '英语'], ['physics', '物理'], ['chemistry', '化学'],
        ['biology', '生物'], ['polity', '政治'], ['history', '历史'], ['geography', '地理'], ['science', '科学']
    ],

    /** 桥对象注入后执行 fn（每次加载页面执行一次） */
    ready: function (fn) {
        if (window.Activity && window.Activity.__bridge) {
            fn();
        } else {
            document.addEventListener('ActivityReady', fn, false);
        }
    },

    /** 经本地发请求；成功时 fn(data, json)，服务器返回失败时本地已提示 message */
    post: function (m, data, fn, fail) {
        Activity.requestPost(m, data || {}, true, function (ok, json) {
            if (ok) {
                fn(json.data, json);
            } else if (fail) {
                fail(json);
            }
        });
    },

    get: function (key) {
        return Activity.getHtmlValue(key);
    },

    set: function (key, value) {
        Activity.setHtmlValue(key, String(value));
    },

    subjectName: function (code) {
        for (var i = 0; i < App.SUBJECTS.length; i++) {
            if (App.SUBJECTS[i][0] === code) {
                return App.SUBJECTS[i][1];
            }
        }
        return '';
    },

    /** 文本转成可放进 HTML 的形式 */
    esc: function (s) {
        return String(s == null ? '' : s).replace(/&/g, '&amp;').replace(/</g, '&lt;')
            .replace(/>/g, '&gt;').replace(/"/g, '&quot;');
    },

    $: function (id) {
        return document.getElementById(id);
    },

    /** 列表：items 每项由 row(item) 给出 HTML，点击第 i 项执行 onTap(item, i, event) */
    list: function (el, items, row, onTap, empty) {
        if (!items.length) {
            el.innerHTML = '<p class="empty">' + App.esc(empty) + '</p>';
            return;
        }
        var html = '';
        for (var i = 0; i < items.length; i++) {
            html += '<div class="item" data-i="' + i + '">' + row(items[i], i) + '</div>';
        }
        el.innerHTML = html;
        el.onclick = function (e) {
            var t = e.target;
            while (t && t !== el && !t.getAttribute('data-i')) {
                t = t.parentNode;
            }
            if (t && t !== el && onTap) {
                var i = Number(t.getAttribute('data-i'));
                onTap(items[i], i, e);
            }
        };
    },

    /** 判断题答案 1/0 显示为 正确/错误 */
    answerText: function (styleCode, key) {
        if (key == null || key === '') {
            return '未回答';
        }
        if (styleCode === '01') {
            return key === '1' ? '正确' : '错误';
        }
        return key;
    }
};

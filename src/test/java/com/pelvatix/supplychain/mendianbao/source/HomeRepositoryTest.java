/*
 * Calls HomeRepository directly after a real login, turning its callback interface into a blocking
 * wait through load(). It checks two rules the home relies on. A gray group's scene list falls
 * back to the fixed scenes when the server returns none. The weather for a city is fetched from
 * the server at most once an hour and otherwise served from the last answer. The hour is tracked
 * in GlobalPreference under a key built from the city name, which the weather test moves back.
 */
package com.pelvatix.supplychain.mendianbao.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.greendao.SceneModel;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.model.XinZhiResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** The repository's rules that the home rests on: the scenes' fallback and the weather's hour. */
@RunWith(AppTestRunner.class)
public class HomeRepositoryTest {

    @Before
    public void resetServer() {
        AppHost.control("reset", "{}");
    }

    /** Calls the repository as a presenter does and waits for its answer. */
    private static <T> List<T> load(java.util.function.Consumer<Callback<T>> call) {
        // A list rather than a plain variable, so the anonymous callback can store the answer; the
        // wait ends as soon as the list holds one.
        List<T> result = new ArrayList<>();
        call.accept(new Callback<T>() {
            @Override
            public void onLoaded(T data) {
                result.add(data);
            }

            @Override
            public void onError(UseCaseException e) {
                // An error reply becomes an AssertionError carrying the error's message.
                throw new AssertionError(e.getMsg());
            }
        });
        assertTrue(AppHost.runUntil(() -> !result.isEmpty(), 10000));
        return result;
    }

    @Test
    public void grayGroupScenesComeFromTheServerAndFallBackToTheFixedOnes() {
        LoginActivityTest.loginWithPassword("xrhg", "zhaoliu", "123456");
        HomeRepository repository = HomeRepository.getInstance();
        assertEquals("早市准备", load(repository::getSceneList).get(0).get(0).getSceneName());

        // An empty scene list from the server makes the repository return its fixed scenes,
        // starting with 营业前.
        AppHost.control("set", "{\"path\":\"scenes\",\"value\":[]}");
        List<SceneModel> scenes = load(repository::getSceneList).get(0);
        assertEquals("营业前", scenes.get(0).getSceneName());
    }

    @Test
    public void weatherIsAskedForOnceAnHour() {
        LoginActivityTest.loginWithPassword("hwls", "zhangsan", "123456");
        HomeRepository repository = HomeRepository.getInstance();
        assertEquals("晴", load((Callback<XinZhiResult.Weather> c) -> repository.getWeather("beijing", c)).get(0).getText());

        AppHost.control("set", "{\"path\":\"weather.beijing.text\",\"value\":\"小雨\"}");
        // The server's text has changed but less than an hour has passed, so the cached 晴 comes
        // back.
        assertEquals("晴", load((Callback<XinZhiResult.Weather> c) -> repository.getWeather("beijing", c)).get(0).getText());

        // Moving the last update two hours back makes the next call go to the server and return
        // 小雨.
        GlobalPreference.putParam("beijing_weather_last_update", System.currentTimeMillis() - 2 * 60 * 60 * 1000L);
        assertEquals("小雨", load((Callback<XinZhiResult.Weather> c) -> repository.getWeather("beijing", c)).get(0).getText());
    }
}

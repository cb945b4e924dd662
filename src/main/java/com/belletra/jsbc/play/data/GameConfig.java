/*
 * Reads config/config.xml and turns it into the objects a game session needs: a camera map with
 * one "main" entry, the control tuning values, an array of AI skill sets and a list of car
 * attributes. The constructor opens the file through Res, wraps it in XmlConfig and calls one
 * static parser per section. Each parser walks DOM nodes and converts attribute strings with
 * Integer.parseInt or Float.parseFloat, so a non-numeric value throws instead of falling back to a
 * default. GameSession copies the four results out through the package-private getters.
 */
package com.belletra.jsbc.play.data;

import android.content.Context;

import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.resource.ResourcePath;
import com.belletra.f3d.resource.XmlConfig;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Game configuration.
 */
public class GameConfig {

  private CameraConfigMap cameraConfig;
  private CarAttributeList carSet;
  private ControlConfig controlConfig;
  /**
   * One SkillSet per "ai" element, in document order.
   */
  private SkillSet[] aiConfigs;

  /**
   * This flag is static and shared by every instance, while the four fields above belong to each
   * object. A new object's fields start null, so the constructor's check holds on every
   * construction and the file is parsed again each time.
   */
  private static boolean initialized = false;

  GameConfig(Context context) {
    if (!initialized || cameraConfig == null || controlConfig == null || aiConfigs == null || carSet == null) {
      DebugLog.log("init ext config!");
      XmlConfig xml = loadConfigXml(context);
      cameraConfig = parseCameraConfig(xml);
      controlConfig = parseControl(xml);
      aiConfigs = parseAi(xml);
      // parseCars returns a raw array laid out by each car's index attribute, which
      // CarAttributeList then wraps.
      carSet = new CarAttributeList(parseCars(xml));
      initialized = true;
    }
  }
  
  private static XmlConfig loadConfigXml(Context context) {
    // Res maps the relative name to a path and a load type, and openStream needs both to open the
    // file from the given context.
    ResourcePath path = Res.resolve("config/config.xml");
    return new XmlConfig(Res.openStream(context, path.path, path.loadType));
  }

  /**
   * Parses camera settings from the first node with the given tag.
   */
  private static CameraSettings parseCamera(XmlConfig xml, String tag) {
    NodeList list = xml.getElements(tag);
    // Only the first matching element is read. With none, item(0) returns null and getAttributes
    // throws a NullPointerException.
    NamedNodeMap attrs = list.item(0).getAttributes();
    // Slots are filled out of order, but the constructor reads slot 0 first, so CameraSettings
    // receives upOffset, headingOffset, fov, lookAhead. For example, upOffset="2" and
    // headingOffset="5" arrive as 2.0 then 5.0.
    String valueString[] = new String[4];
    valueString[1] = xml.getAttribute(attrs, "headingOffset", true);
    valueString[0] = xml.getAttribute(attrs, "upOffset", true);
    valueString[2] = xml.getAttribute(attrs, "fov", true);
    valueString[3] = xml.getAttribute(attrs, "lookAhead", true);
    return new CameraSettings(Float.parseFloat(valueString[0]), Float.parseFloat(valueString[1]), Float
        .parseFloat(valueString[2]), Float.parseFloat(valueString[3]));
  }

  private static CameraConfigMap parseCameraConfig(XmlConfig xml) {
    CameraConfigMap configMap = new CameraConfigMap();
    CameraSettings main = parseCamera(xml, "camera");
    // Only the "main" key is filled.
    configMap.putConfig("main", main);
    return configMap;
  }

  private static CarAttributes[] parseCars(XmlConfig xml) {
    final NodeList list = xml.getElements("car");
    final int count = list.getLength();
    // The array length equals the number of car elements, but each slot is chosen by the element's
    // index attribute, not by document order.
    final CarAttributes[] carSet = new CarAttributes[ count ];
    // This single vector instance is passed to every CarAttributes built below, so all cars share
    // it.
    final SimpleVector initForward = SimpleVector.create();
    DebugLog.log("init car attributes");
    NamedNodeMap attrs;
    String valueString;
    int carIndex;
    String model;
    String texture;
    float maxSpeed;
    float acceleration;
    float rotate;
    float enAcceleration;
    float enRotate;
    float enSpeed;
    for (int i = 0; i < count; i++) {
      attrs = list.item(i).getAttributes();
      // The index must lie in 0..count-1 or the array store throws. For example, three car
      // elements with indexes 0, 2, 2 leave slot 1 null, and the second index-2 car replaces the
      // first.
      carIndex = Integer.parseInt(xml.getAttribute(attrs, "index", true));
      model = xml.getAttribute(attrs, "model", true);
      texture = xml.getAttribute(attrs, "texture", true);
      valueString = xml.getAttribute(attrs, "acc", true);
      acceleration = Float.parseFloat(valueString);
      valueString = xml.getAttribute(attrs, "speed", true);
      maxSpeed = Float.parseFloat(valueString);
      valueString = xml.getAttribute(attrs, "rotation", true);
      rotate = Float.parseFloat(valueString);
      valueString = xml.getAttribute(attrs, "enAcc", true);
      enAcceleration = Float.parseFloat(valueString);
      valueString = xml.getAttribute(attrs, "enSpeed", true);
      enSpeed = Float.parseFloat(valueString);
      valueString = xml.getAttribute(attrs, "enRotation", true);
      enRotate = Float.parseFloat(valueString);
      // The constructor order differs from the parse order: speed comes before acc, then rotation.
      // The boolean and the last argument are the same for every car.
      carSet[carIndex] = new CarAttributes(model, texture, maxSpeed, acceleration, rotate, initForward, false,
          enAcceleration, enRotate, enSpeed, 100.0f);
    }
    return carSet;
  }

  private static SkillSet[] parseAi(XmlConfig xml) {
    NodeList list = xml.getElements("ai");
    int configCount = list.getLength();
    SkillSet[] configArray = new SkillSet[configCount];
    // These three lists are reused as scratch space. Stages and rules collect one ai element's
    // children and are cleared at its end. Effects collect one rule's children and are cleared
    // after each rule, so nothing carries over into the next set or rule.
    ArrayList<SkillStage> stageList = new ArrayList<SkillStage>();
    ArrayList<Skill> ruleList = new ArrayList<Skill>();
    ArrayList<SkillEffect> effectList = new ArrayList<SkillEffect>();
    for (int i = 0; i < configCount; i++) {
      configArray[i] = new SkillSet();

      NodeList children = list.item(i).getChildNodes();
      int count = children.getLength();
      // Only direct children named speed or rule are used. Text and other nodes fall through both
      // checks.
      for (int j = 0; j < count; j++) {
        Node node = children.item(j);
        NamedNodeMap attrs;
        if ("speed".equals(node.getNodeName())) {
          SkillStage stage = new SkillStage(configArray[i]);
          attrs = node.getAttributes();
          // A stage is positive only when desc is exactly aheadOfPlayer; any other value,
          // including a difference in case, gives false.
          stage.setPositive(xml.getAttribute(attrs, "desc", true).equals("aheadOfPlayer"));
          stage.setThreshold(Integer.parseInt(xml.getAttribute(attrs, "startWaypoint", true)));
          stage.setInterval(Integer.parseInt(xml.getAttribute(attrs, "unitWaypoint", true)));
          stage.setMultiplier(Float.parseFloat(xml.getAttribute(attrs, "speedMulti", true)));
          stageList.add(stage);
        } else if ("rule".equals(node.getNodeName())) {
          Skill rule = new Skill(configArray[i]);
          NodeList nodes = node.getChildNodes();
          int size = nodes.getLength();
          // Children of a rule are matched by node name. Unknown names and text nodes add no
          // effect.
          for (int k = 0; k < size; k++) {
            Node rn = nodes.item(k);
            attrs = rn.getAttributes();
            if ("missle".equals(rn.getNodeName())) {
              InstantEffect effect = new InstantEffect(rule);
              effect.setCount(Integer.parseInt(xml.getAttribute(attrs, "carry", true)));
              // cooldown is multiplied by 1000 before it is stored, so cooldown="3" gives a base
              // time of 3000. The math is int, so values above 2147483 overflow.
              effect.setBaseTime(Integer.parseInt(xml.getAttribute(attrs, "cooldown", true)) * 1000);
              effectList.add(effect);
            } else if ("mine".equals(rn.getNodeName())) {
              CountEffect effect = new CountEffect(rule);
              effect.setCount(Integer.parseInt(xml.getAttribute(attrs, "carry", true)));
              effect.setBaseTime(Integer.parseInt(xml.getAttribute(attrs, "cooldown", true)) * 1000);
              // Unlike the other effects, a mine also needs a waypoint value.
              effect.setValue(Integer.parseInt(xml.getAttribute(attrs, "waypoint", true)));
              effectList.add(effect);
            } else if ("shield".equals(rn.getNodeName())) {
              PassiveEffect effect = new PassiveEffect(rule);
              effect.setCount(Integer.parseInt(xml.getAttribute(attrs, "carry", true)));
              effect.setBaseTime(Integer.parseInt(xml.getAttribute(attrs, "cooldown", true)) * 1000);
              effectList.add(effect);
            } else if ("speedup".equals(rn.getNodeName())) {
              ScaledEffect effect = new ScaledEffect(rule);
              effect.setCount(Integer.parseInt(xml.getAttribute(attrs, "carry", true)));
              effect.setBaseTime(Integer.parseInt(xml.getAttribute(attrs, "cooldown", true)) * 1000);
              // This attribute is optional. When it is null, percent and scale keep what
              // ScaledEffect starts with. When it is present, percent becomes 1 and the waypoint
              // number becomes the scale.
              String scaleVale = xml.getAttribute(attrs, "waypoint", false);
              if (scaleVale != null) {
                effect.setPercent(1);
                effect.setScale(Integer.parseInt(scaleVale));
              }
              effectList.add(effect);
            } else if ("big".equals(rn.getNodeName())) {
              BoostEffect effect = new BoostEffect(rule);
              effect.setCount(Integer.parseInt(xml.getAttribute(attrs, "carry", true)));
              effect.setBaseTime(Integer.parseInt(xml.getAttribute(attrs, "cooldown", true)) * 1000);
              // When behindTime is present, amount becomes 1 and the duration is the value times
              // 1000, so 4 gives 4000. When it is null, both keep BoostEffect's starting values.
              String timeValue = xml.getAttribute(attrs, "behindTime", false);
              if (timeValue != null) {
                effect.setAmount(1);
                effect.setDuration(Integer.parseInt(timeValue) * 1000);
              }
              effectList.add(effect);
            }
          }

          // The rule's effects are copied into their own array before effectList is cleared, so
          // the rule keeps them while the list is reused.
          SkillEffect[] effectArray = new SkillEffect[effectList.size()];
          effectList.toArray(effectArray);
          rule.setEffects(effectArray);
          effectList.clear();
          ruleList.add(rule);
        }
      }
      // Stages and rules gathered from this ai element become arrays in child order before the
      // lists are cleared. An element with no speed or rule children gets empty arrays.
      SkillStage[] stageArray = new SkillStage[stageList.size()];
      Skill[] ruleArray = new Skill[ruleList.size()];
      stageList.toArray(stageArray);
      ruleList.toArray(ruleArray);
      configArray[i].setStages(stageArray);
      configArray[i].setSkills(ruleArray);
      stageList.clear();
      ruleList.clear();
    }

    return configArray;
  }

  private static ControlConfig parseControl(XmlConfig xml) {
    NodeList list = xml.getElements("control");
    // Only the first control element is read. If there is none, item(0) is null and getAttributes
    // throws.
    NamedNodeMap attrs = list.item(0).getAttributes();
    String valueString;
    float moveDamping;
    float assistDrivePower;
    float assistDriveAngle;
    float startRotateDegree, maxRotateDegree, rotateMulit;

    valueString = xml.getAttribute(attrs, "moveDamping", true);
    moveDamping = Float.parseFloat(valueString);

    valueString = xml.getAttribute(attrs, "startRotateDegree", true);
    startRotateDegree = Float.parseFloat(valueString);

    valueString = xml.getAttribute(attrs, "rotateMulit", true);
    rotateMulit = Float.parseFloat(valueString);

    valueString = xml.getAttribute(attrs, "maxRotateDegree", true);
    maxRotateDegree = Float.parseFloat(valueString);

    valueString = xml.getAttribute(attrs, "assistDrivePower", true);
    assistDrivePower = Float.parseFloat(valueString);

    valueString = xml.getAttribute(attrs, "assistDriveAngle", true);
    assistDriveAngle = Float.parseFloat(valueString);

    // All values are parsed into locals first, so any parse failure throws before a ControlConfig
    // is created.
    ControlConfig controlConfig = new ControlConfig();
    controlConfig.setMoveDamping(moveDamping);
    controlConfig.setStartRotateDegree(startRotateDegree);
    controlConfig.setRotateMulit(rotateMulit);
    controlConfig.setMaxRotateDegree(maxRotateDegree);
    controlConfig.setAssistDrivePower(assistDrivePower);
    controlConfig.setAssistDriveAngle(assistDriveAngle);

    return controlConfig;
  }

  CameraConfigMap getCameraConfig() {
    return cameraConfig;
  }

  CarAttributeList getCarSet() {
    return carSet;
  }

  public SkillSet[] getAiConfigs() {
    return aiConfigs;
  }

  ControlConfig getControlConfig() {
    return controlConfig;
  }
}
